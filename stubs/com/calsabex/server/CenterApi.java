package com.calsabex.server;

/**
 * Part of the platform server's stand-in (see PlatformServer): the endpoints of messages, notices, activities, profile, drivers, feedback, invite, earnings, points, uploads and web pages.
 */
final class CenterApi {

    private CenterApi() {
    }

    static void register(PlatformServer server) {
    }
}
