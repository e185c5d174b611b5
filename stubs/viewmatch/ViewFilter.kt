// Stand-in for the view filter's class lookup.
package viewmatch

import android.view.View

interface ViewFilter {
    interface ClassLookup {
        fun matches(view: View?): Boolean
    }
}
