package com.bw.core.dto;

/**
 * Member preference record. The app only carries it in EAccessMemberDTO and the user session and
 * reads none of its values. It has to exist because XMLTools creates every class the server names;
 * values it has no setter for are dropped. getObjectId always returns null and setObjectId ignores
 * its argument.
 */
@MobileAppClass
public class MemberPreferenceDTO extends DTO {

    private static final long serialVersionUID = 888454586593572248L;

    public MemberPreferenceDTO() {
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public void setObjectId(String objectId) {
    }
}
