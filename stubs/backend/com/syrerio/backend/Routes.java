// Stand-in for the app's backend (its web API is not available): one area's endpoints.
package com.syrerio.backend;

/**
 * One class per area (AuthRoutes, UploadRoutes, FoodRoutes ...), in this package, named
 * "...Routes", with a no-argument constructor. BackendStandIn finds every such class on start and
 * calls register once; no other file needs an edit to add an area.
 */
public interface Routes {
    void register(Backend api);
}
