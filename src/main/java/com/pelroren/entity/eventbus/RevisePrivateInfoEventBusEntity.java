/*
 * Announces that one piece of profile or project information was revised, pairing a ReviseType
 * with the new value. The value is typed as Object, so its real class depends on the revise type.
 * Whoever reads the event must cast value to match reviseType, and a wrong cast fails only at run
 * time.
 */
package com.pelroren.entity.eventbus;

public class RevisePrivateInfoEventBusEntity {

    public ReviseType reviseType;
    public Object value;

    public RevisePrivateInfoEventBusEntity(ReviseType reviseType, Object value){
        this.reviseType = reviseType;
        this.value = value;
    }

    public enum ReviseType{
        ReviseEmail,
        ReviseAvatar,
        RevisePosition,
        ReviseUnit,
        ReviseMobile,
        ReviseAddress,
        ReviseProjectName,
        ReviseProjectIntroduction,
        ReviseProjectWebsite,
        ReviseShareTitle,
        ReviseShareLinkPassword,
        ReviseProjectField,
        ReviseCityByLetter,
        ReviseCity,
        ReviseFriendCount,
        ReviseFriend2Count,
        ReviseProvince,
        RevisePriName,
        ReviseInvestorStage,
        AddInvestInstance,
        ReviseInvestorLimit,
        ReviseInvestorEnounce,
        ReviseInvestorArea,
        ReviseInvestorInvestField,
        ReviseResume;
    }
}
