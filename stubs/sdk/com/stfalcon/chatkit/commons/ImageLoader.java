// Stand-in for stfalcon chatkit (not served): the image loader a message list may be given for
// avatars and pictures. The app gives none and this stand-in's holders show text only, so it
// declares nothing.
package com.stfalcon.chatkit.commons;

public interface ImageLoader {
}
