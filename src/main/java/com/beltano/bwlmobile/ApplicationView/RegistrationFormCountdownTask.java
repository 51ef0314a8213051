/*
 * Counts down the wait before an OTP can be requested again on the registration form. Each timer
 * tick is posted to the UI thread, decrements the shared counter and shows the remaining count on
 * the mobile or email OTP button, chosen by preferredContactMode "S" or "E". At zero or below, it
 * cancels itself, re-enables both fields and buttons, and restores their titles.
 */
package com.beltano.bwlmobile.ApplicationView;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

class RegistrationFormCountdownTask extends TimerTask {
	final RegistrationForm_AppView appView;
	final AtomicInteger countdown;

	RegistrationFormCountdownTask(RegistrationForm_AppView registrationForm_AppView, AtomicInteger countdown) {
		this.appView = registrationForm_AppView;
		this.countdown = countdown;
	}

	@Override
	public void run() {
		appView.mainController.runOnUiThread(
				() -> {
					// The decrement happens on the UI thread, so the count shown is the value
					// after that tick: a start of 60 shows 59 first.
					countdown.addAndGet(-1);
					if (countdown.get() > 0) {
						if (appView.preferredContactMode.equals("S"))
							appView.getMobileOtpButton.setTitle(countdown.toString());
						else if (appView.preferredContactMode.equals("E"))
							appView.getEmailOtpButton.setTitle(countdown.toString());
					} else {
						this.cancel();
						appView.emailTextField.setEnabled(true);
						appView.mobileTextField.setEnabled(true);
						appView.getMobileOtpButton.setEnabled(true);
						appView.getMobileOtpButton.setAlpha(1.0f);
						appView.getMobileOtpButton.setTitle(appView.strPhraseGetOTP);
						appView.getEmailOtpButton.setEnabled(true);
						appView.getEmailOtpButton.setAlpha(1.0f);
						appView.getEmailOtpButton.setTitle(appView.strPhraseGetOTP);
					}
				});
	}
}
