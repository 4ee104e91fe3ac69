// Stand-in for Bugsnag's Plugin: loaded by the client that start() makes.
package com.bugsnag.android;

public interface Plugin {
    void load(Client client);

    void unload();
}
