// Stand-in for the Crashlytics crash reporting kit, which no registry serves: a kit that Fabric.with takes.
package com.crashlytics.android;

public class Crashlytics {
}
