package com.calsabex.server;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of the wallet, payments, recharge, withdrawals, coupons, red packets and refunds.
 */
final class WalletApi {

    private WalletApi() {
    }

    static void register(PlatformServer server) {
    }
}
