/*
 * Holds configuration for the customer mobile app as public static fields: resource path segments,
 * base resource URLs and minimum client versions for two platform families. None of the fields is
 * final, so any assignment changes the value for the whole JVM. Being static, none of them is part
 * of an instance's serialized form. The instance itself carries no state: getObjectId returns null
 * and setObjectId does nothing.
 */
package com.bw.core.dto;

@MobileAppClass
public class CustomerMobileApplicationConfig extends DTO {
	private static final long serialVersionUID = -4982075795905879955L;

	public static String pathPrefix = "customer-mobile-app";
	public static String s3ResourceLastUpdateResourcePath = "customer-mobile-app";
	public static String s3CountrySettingResourcePath = "customer-mobile-app";
	/**
	 * Built once, when the class is initialised, from the value pathPrefix has then, giving
	 * "customer-mobile-app/phrase". Assigning pathPrefix later does not update this field or the
	 * featured-product one below.
	 */
	public static String s3PhraseDataCacheResourcePath = pathPrefix + "/phrase";
	public static String s3FeaturedProductDataCacheResourcePath = pathPrefix + "/featured-product";

	public static String publicResourceUrl = "https://public-resources.example";
	public static String publicResourceUrlDev = "https://test-public-resources.example";
	public static String publicResourceUrlOnline = "https://resource.company.example/online-store";
	public static String cndsPublicResourceUrlOnline = "https://resource.company-cn.example/online-store";
	public static String cndsPublicResourceUrl = "https://public.company-cn.example/prd";
	
	public static String cndsPublicResourceUrlDev = "https://public.company-cn.example/dev";
	
	/**
	 * Unlike the s3 fields above, these are bare segments beginning with a slash, except
	 * articleListResourcePath, which has no leading slash.
	 */
	public static String phraseDataCacheResourcePath = "/phrase";
	public static String countrySettingResourcePath = "/";
	
	public static String featuredProductDataCacheResourcePath = "/featured-product";
	public static String productDescriptionResourcePath = "/product-description";
	public static String productImageResourcePath = "/product-image";
	public static String promotionImageResourcePath = "/promotion-image";
	public static String welcomePageImageResourcePath = "/welcome-page";
	public static String eventImageResourcePath = "/event-image";
	public static String brandImageResourcePath = "/brand-image";
	public static String articleResourcePath = "/article";
	public static String articleListResourcePath = "company.example/article";
	public static String htmlSourceResourcePath = "/html-source";
	public static String otherImageResourcePath = "/other-image";
	
	/**
	 * These are version strings in dotted form; nothing in this class compares them.
	 */
	public static String ANDROID_MINIMUM_CLIENT_VERSION = "1.0.0";
	public static String IOS_MINIMUM_CLIENT_VERSION = "1.0.0";
	public static String CNDS_ANDROID_MINIMUM_CLIENT_VERSION = "1.0.0";
	public static String CNDS_IOS_MINIMUM_CLIENT_VERSION = "1.0.0";
	
	public CustomerMobileApplicationConfig()
	{
		super();
	}

	/**
	 * This object has no identity, so it always returns null, and setObjectId ignores its
	 * argument.
	 */
	public String getObjectId()
	{
		return null;
	}

	public void setObjectId(String objectId)
	{
	}
}
