// Stand-in for the media library's signal.
package y6

class Signal
