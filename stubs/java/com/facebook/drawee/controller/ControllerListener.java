// Stand-in for Fresco's ControllerListener (image loading events; none are reported).
package com.facebook.drawee.controller;

public interface ControllerListener<INFO> {
}
