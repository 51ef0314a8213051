/*
 * Shows the logo image, sized from the screen width, centred on an otherwise empty launch view.
 */
package com.beltano.bwlmobile.ApplicationView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.R;

public class LaunchScreen_View extends AbstractStandardView {

	public void buildUI() {
		
		float bwlLogoWidth = Global.screenWidth() * .3f;
		// The height follows the width by the same fixed ratio the introduction pages use. The
		// left and top values centre the logo, for example (width − logo width) / 2.
		float bwlLogoHeight = bwlLogoWidth / 3.033557f;
		float bwlLogoLeft = (Global.screenWidth() - bwlLogoWidth) / 2;
		float bwlLogoTop = (Global.screenHeight() - bwlLogoHeight) / 2;
		
		// Prepare BWL logo.
		UIImageView bwlLogoImageView = new UIImageView();
		bwlLogoImageView.setImageResource(R.drawable.logo_bwl);
		bwlLogoImageView.setFrame(new CGRect(bwlLogoLeft, bwlLogoTop, bwlLogoWidth, bwlLogoHeight));

		addSubview(bwlLogoImageView);
	}
}
