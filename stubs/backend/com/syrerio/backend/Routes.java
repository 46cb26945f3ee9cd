// Stand-in for the app's backend (its web API is not available): the endpoints of one part of the app.
package com.syrerio.backend;

/**
 * One class per part of the app (AuthRoutes, UploadRoutes, FoodRoutes ...), in this package, named
 * "...Routes", with a no-argument constructor. BackendStandIn finds every such class on start and
 * calls register once; no other file needs an edit to add a routes class.
 */
public interface Routes {
    void register(Backend api);
}
