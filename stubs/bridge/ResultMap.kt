// Stand-in for the React Native bridge's writable map.
package bridge

typealias ResultMap = HashMap<String, Any?>
