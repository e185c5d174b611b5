// Stand-in for the event library's broadcaster.
package broadcast

class Broadcaster
