// Stand-in for Play services' result callback.
package o3

interface ResultCallback
