/*
 * Asks MainActivity to handle the VPN start result, then refresh its data, in that order.
 */
package app.vpn.ui

import org.dorvonor.gfvpn.MainActivity

private suspend fun activityRefreshTask(mainActivity: MainActivity) {
                mainActivity.handleVpnStartResult()
                mainActivity.refreshData()
            }
