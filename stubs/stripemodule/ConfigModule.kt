// Stand-in for the payment bridge's module that holds the app's context.
package stripemodule

import android.content.Context

class ConfigModule {
    class ContextHolder(val context: Context)
}
