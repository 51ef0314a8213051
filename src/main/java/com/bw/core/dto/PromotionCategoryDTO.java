/*
 * Holds a promotion category keyed by phraseId, with a name and a hasCodeInput flag that starts as
 * N. The object id is phraseId. toString returns the name followed by the phrase id in brackets,
 * or a single space when phraseId is null or empty.
 */
package com.bw.core.dto;

@MobileAppClass
public class PromotionCategoryDTO extends DTO
{

	private static final long serialVersionUID = -8168398737935954673L;
	private String phraseId = "";
	private String name = "";
private String hasCodeInput = "N";

	@Override
	public String toString()
	{
		if (phraseId != null && !phraseId.equals(""))
		{
			return name+" ("+phraseId+")";
		}
		else
		{
			return " ";
		}
	}

	public String getObjectId()
	{
		return phraseId;
	}

	public void setObjectId(String id)
	{
		this.phraseId = id;
	}

	public String getPhraseId()
	{
		return phraseId;
	}

	public void setPhraseId(String phraseId)
	{
		this.phraseId = phraseId;
	}


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}

    public String getHasCodeInput() {
        return hasCodeInput;
    }

    public void setHasCodeInput(String hasCodeInput) {
        this.hasCodeInput = hasCodeInput;
    }

}
