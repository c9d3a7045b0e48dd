/*
 * Works out which FirebaseMessaging topics the device should hold, from balance, account status,
 * country and language, then changes only the difference from the set stored in SharedPreferences.
 * The holder supplies the Context, the preferences and the topic builder. Until a stored flag is
 * set, the stored set is ignored so every desired topic is subscribed again, and the flag is set
 * only after all of those subscriptions succeed. Any failure inside the try abandons the sync
 * silently.
 */
package app.vpn.ui

import android.content.Context
import android.content.SharedPreferences

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

import java.time.ZonedDateTime

import kotlinx.coroutines.tasks.await

suspend fun TopicSyncRoutine(holder: ReferralStore) {
    // Both casts run before the try, so a wrong holder type throws out of the function instead of
    // being swallowed.
    val context = holder.owner as Context
    val prefs = holder.host as SharedPreferences
    try {
        val balance = BalanceManager.fetchBalance(context)
        // A trial balance or no balance counts as an account only when a user id is known.
        val hasAccount = SupabaseManager.getLastKnownUserId() != null
            || balance is ActiveSubscription && balance.isAccount
            || balance is ExpiredSubscription && balance.isAccount
        val expiry: ZonedDateTime? = when (balance) {
            is ActiveSubscription -> balance.expiry
            is ExpiredSubscription -> balance.expiry
            else -> null
        }
        val country = try {
            // The country falls back to "unknown" when the lookup throws or returns an empty code.
            CountryCodeResolver.lock.getInstance().getCountryCode(context).lowercase().ifEmpty { "unknown" }
        } catch (e: Exception) {
            "unknown"
        }
        val lang = context.resources.configuration.locales[0].language
        @Suppress("UNCHECKED_CAST")
        val desired = ReferralStore.buildTopics(holder, hasAccount, expiry, country, lang) as Set<String>

        val resubscribed = prefs.getBoolean("fcm_resubscribed_new_appid", false)
        if (!resubscribed) {
            // Not resubscribed yet: drop the stored topics so that every topic is subscribed again
            prefs.edit().remove("subscribed_topics").apply()
        }
        val previous = if (resubscribed)
            prefs.getStringSet("subscribed_topics", emptySet()) ?: emptySet() else emptySet()

        // For example, previous {a,b} and desired {b,c} unsubscribe a and subscribe c. Equal sets
        // skip Firebase entirely.
        val toUnsubscribe = previous - desired
        val toSubscribe = desired - previous
        if (toUnsubscribe.isNotEmpty() || toSubscribe.isNotEmpty()) {
            val messaging = FirebaseMessaging.getInstance()
            // Unsubscriptions are not awaited, and their outcome is ignored.
            toUnsubscribe.forEach { messaging.unsubscribeFromTopic(it).addOnCompleteListener { } }
            val subscribeTasks = toSubscribe.map {
                messaging.subscribeToTopic(it).apply { addOnCompleteListener { } }
            }
            // The desired set is stored before any subscription finishes, so a failed subscription
            // is still recorded as held.
            prefs.edit().putStringSet("subscribed_topics", desired).apply()

            // On the first sync, the flag is set only once every subscription has succeeded
            if (!resubscribed) {
                // With nothing to subscribe, the check succeeds at once. Otherwise the loop stops
                // at the first failed task.
                var allResolved = subscribeTasks.isEmpty()
                for (task in subscribeTasks) {
                    allResolved = holder.awaitTask(task)
                    if (!allResolved) break
                }
                if (allResolved) {
                    prefs.edit().putBoolean("fcm_resubscribed_new_appid", true).apply()
                }
            }
        }
    } catch (e: Exception) {
        // Topic sync failures are ignored
    }
}

// Waits for the subscription task; true when it succeeded.
private suspend fun ReferralStore.awaitTask(task: Task<Void>): Boolean =
    try {
        // Any exception thrown while awaiting the task maps to false.
        task.await()
        true
    } catch (e: Exception) {
        false
    }
