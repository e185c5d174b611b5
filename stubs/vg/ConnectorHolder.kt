// Stand-in for the holder of Play services' service connector.
package vg

import hg.Connector

class ConnectorHolder {
    var connector: Connector? = null
}
