/*
 * Inflates each layout through Robolectric by its resource id and checks that the views the code
 * looks up by id exist in it, for both the app's R and the ixrelio.gtlib library R. A renamed or
 * removed view id fails either at compile time or at assertNotNull.
 */
package com.drarinor.dstemple;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	private View inflate(int layoutId) {
		// A null parent means no root layout params are applied, which does not matter for
		// findViewById checks.
		return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId, null);
	}

	@Test
	public void eachLayoutInflatesByItsCommittedIdWithTheViewsTheCodeLooksUp() {
		View initres = inflate(R.layout.initres);
		assertNotNull(initres.findViewById(R.id.progress));
		assertNotNull(initres.findViewById(R.id.version_info));
		assertNotNull(initres.findViewById(R.id.imageBtnLogin));
		assertNotNull(initres.findViewById(R.id.imageLogo));
		assertNotNull(inflate(R.layout.splash));
		View web = inflate(R.layout.webcontent);
		assertNotNull(web.findViewById(R.id.webView));
		assertNotNull(web.findViewById(R.id.closeBtn));
		assertNotNull(inflate(ixrelio.gtlib.R.layout.gt_webview).findViewById(ixrelio.gtlib.R.id.webview));
		assertNotNull(inflate(ixrelio.gtlib.R.layout.fb_like_view).findViewById(ixrelio.gtlib.R.id.likeView));
	}
}
