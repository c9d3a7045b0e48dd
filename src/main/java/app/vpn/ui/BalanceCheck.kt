package app.vpn.ui

/**
 * Fetches the balance through the context's client.
 */
suspend fun BalanceCheck(ctx: AppContext) = ctx.clientFor().getBalance()
