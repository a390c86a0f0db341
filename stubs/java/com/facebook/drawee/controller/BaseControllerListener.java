// Stand-in for Fresco's BaseControllerListener (a listener that ignores every event).
package com.facebook.drawee.controller;

public class BaseControllerListener<INFO> implements ControllerListener<INFO> {
}
