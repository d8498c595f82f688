package com.calsabex.server;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of the start, account, login, passwords, phone, blocked account, home screen and price quote.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(PlatformServer server) {
    }
}
