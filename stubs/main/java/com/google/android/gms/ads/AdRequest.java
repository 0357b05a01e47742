// Stand-in for the ad service's AdRequest: it carries nothing, as no ad is fetched.
package com.google.android.gms.ads;

import java.util.Date;

public class AdRequest {

	public static class Builder {

		/**
		 * The date is dropped here, whereas the library's builder stores it in the request.
		 */
		public Builder setBirthday(Date birthday) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
