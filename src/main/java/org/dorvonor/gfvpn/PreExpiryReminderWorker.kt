package org.dorvonor.gfvpn

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.vpn.ui.NotificationHelper

/**
 * Posts the reminder that the service expires in "days_before_expiry" days
 * (scheduled by BalanceManager.scheduleExpiryReminder).
 */
class PreExpiryReminderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val daysBefore = inputData.getLong("days_before_expiry", 0L)
        NotificationHelper(applicationContext).showReminder(daysBefore.toInt())
        return Result.success()
    }
}
