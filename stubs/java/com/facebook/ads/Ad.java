// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// an ad, as handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
