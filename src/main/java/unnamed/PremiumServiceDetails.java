package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the premium services "Detail" response for one product.
 */
public class PremiumServiceDetails
{
	@SerializedName("ProductCode")
	private String productCode;

	@SerializedName("Name")
	private String name;

	@SerializedName("Description")
	private String description;

	@SerializedName("Price")
	private String price;

	@SerializedName("IconUrl")
	private String iconUrl;

	@SerializedName("Terms")
	private String terms;

	public final String getProductCode()
	{
		return productCode;
	}

	public final String getName()
	{
		return name;
	}

	public final String getDescription()
	{
		return description;
	}

	public final String getPrice()
	{
		return price;
	}

	public final String getIconUrl()
	{
		return iconUrl;
	}

	public final String getTerms()
	{
		return terms;
	}
}
