package com.calsabex.server;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of placing orders, addresses, the trip and waiting for a driver, and the orders.
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(PlatformServer server) {
    }
}
