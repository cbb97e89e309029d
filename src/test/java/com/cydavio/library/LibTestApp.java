/*
 * A bare application for the library's tests, with logging on and no modules set up.
 */
package com.cydavio.library;

import com.cydavio.library.app.BaseApplication;

/** The library's tests run on a bare BaseApplication, without the app's modules. */
public class LibTestApp extends BaseApplication {
    @Override
    protected boolean isLogEnabled() {
        return true;
    }

    @Override
    protected void initModules() {
    }
}
