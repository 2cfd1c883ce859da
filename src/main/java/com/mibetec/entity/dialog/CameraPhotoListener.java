/*
 * A callback contract with no state of its own: the implementer keeps any photo it holds and reads
 * what it needs from the Bundle that is passed in.
 */
package com.mibetec.entity.dialog;

import android.os.Bundle;

/**
 * Answers of the photo dialog: pick from the gallery or take a picture, each with the dialog's
 * bundle; standbyPhoto tells whether a photo is already held.
 */
public interface CameraPhotoListener {

	boolean standbyPhoto();

	void chooseFromStore(Bundle bundle);

	void photographToPict(Bundle bundle);
}
