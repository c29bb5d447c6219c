/*
 * Callback contract that delivers an activity result as a request code plus the returned intent.
 */
package com.ixtefen.game.kmailfeedback;

import android.content.Intent;

public interface IActivityResult {
	void onActivityResult(int requestCode, Intent data);
}
