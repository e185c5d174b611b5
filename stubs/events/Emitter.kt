// Stand-in for the event library's emitter.
package events

class Emitter
