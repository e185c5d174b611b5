/*
 * Exercises three host paths in one Robolectric test and prints each outcome instead of asserting
 * it, so the test fails only when a call throws; after the URL launch it reads back the intent the
 * activity recorded.
 */
package example

import android.app.Activity
import app.bridge.CallbackRouter
import app.handlers.MultiCallbackAdapter
import k7.h_2
import ks.UrlLauncherImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import p0.k_2
import pathprovider.PathProviderImpl
import ui.callbacks.Callbacks
import ur.Reply

/**
 * Plays the host's part once under Robolectric: a URL launch with headers to CallbackRouter, the
 * documents path to MultiCallbackAdapter, and one screen from the Callbacks table.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // setup() takes the activity through create, start and resume, so the launcher has a
        // foreground activity to start from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = arrayListOf("https://example.org", mapOf("Accept-Language" to "en"))
        CallbackRouter(UrlLauncherImpl(activity), 22).onMessage(url, Reply { println("URL launch replied $it") })
        // Pops the oldest intent the shadow recorded from startActivity, and prints null when the
        // launch started nothing.
        println("Started ${shadowOf(activity).nextStartedActivity}")
        MultiCallbackAdapter(PathProviderImpl(activity), 19).onMessage(null, Reply { println("Documents path replied $it") })
        val composer = k_2()
        Callbacks.navigationCallback.invoke(h_2("profile", mapOf("user" to "ada")), composer, 0)
        println("Navigation screen shows ${composer.shown}")
    }
}
