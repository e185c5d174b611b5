// Stand-in for the renamed navigation back-stack entry: its route and arguments.
package k7

class h_2(val route: String, val arguments: Map<String, Any?>)
