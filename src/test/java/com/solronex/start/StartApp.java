package com.solronex.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** The start command: runs RiseApp and the launcher under Robolectric against the stub server. */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(LaunchTest.class, "launcherUnpacksTheAssetsAndOpensTheMainWebPage"));
        result.getFailures().forEach(f -> System.out.println("[app] stopped: " + f.getTrace()));
        System.out.println(result.wasSuccessful() ? "[app] reached the main web page" : "[app] did not reach the main web page");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
