/* Stand-in for the AMap search SDK (answers from its maker's servers: can't run here): only what this app calls. */
package com.amap.api.services.route;

/** A route of a kind the app never asks for; it only names the type in its listener. */
public class WalkRouteResult {
}
