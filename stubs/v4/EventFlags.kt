// Stand-in for the media library's flags of a flushed event set.
package v4

class EventFlags
