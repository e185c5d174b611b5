// Stand-in for the Flutter path provider plugin's host API.
package pathprovider

import android.content.Context

object PathMessages {
    interface PathApi
}

class PathProviderImpl(val context: Context) : PathMessages.PathApi
