/*
 * Moves the user's profile between local preferences and the server models, in both directions.
 * buildUserRequest reads DefaultPreferences through PreferencesProvider and fills a UserRequest.
 * Which fields it fills depends on the user type code "1", "2" or "3" and, for types 1 and 2, on
 * the exam type. saveUserPreferences writes a server User's fields back into the same preference
 * keys. Most string fields are copied only when non-empty.
 */
package com.jalbevik.dashixiong.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;

public class UserRequestBuilder {


    /**
     * 根据本地的 User Preferences 构建用户信息请求，用户类型或考试类型不支持时返回 null
     */
    public static UserRequest buildUserRequest(Context context)
    {
        // All preferences are read before branching; each branch then uses only its own subset.
        DefaultPreferences preferences = PreferencesProvider.getPreferences(context);
        String userType = preferences.userType();
        String examType = preferences.examType();
        String school = preferences.school();
        int province = preferences.province();
        String wenli = preferences.wenli();
        String goodAtSubject = preferences.goodAtSubject();
        String institution = preferences.institution();
        String teachExperience = preferences.teachExperience();

        //GSEE
        String masterType = preferences.masterType();
        String targetMajor = preferences.targetMajor();
        String targetMajorId = preferences.targetMajorId();
        String targetSchool = preferences.targetSchool();

        UserRequest userRequest = new UserRequest();

        // Study type, user type and session id are set first. Unsupported combinations return
        // null, so this partly filled request is dropped.
        userRequest.setStudyType(examType);
        userRequest.setUserType(userType);
        // Requires a stored user, since its session id is read unconditionally.
        String sessionId = Application.getInstance().getStoredUser().getSessionId();
        userRequest.setSessionId(sessionId);

        if("1".equals(userType))
        {
            if(ExamType.NECC.getCode().equals(examType))
            {

                // Province is an int and is always copied, with no emptiness check, unlike wenli.
                userRequest.setProvince(province);

                if (!TextUtils.isEmpty(wenli))
                {
                    userRequest.setWenlikeType(wenli);
                }

            }
            else if(ExamType.GSEE.getCode().equals(examType))
            {
                if(!TextUtils.isEmpty(masterType))
                {
                    userRequest.setMasterType(masterType);
                }
                if(!TextUtils.isEmpty(targetMajor))
                {
                    userRequest.setTargetMajor(targetMajor);
                    // The major id is copied whenever the major name is non-empty, even if the id
                    // itself is empty.
                    userRequest.setTargetMajorId(targetMajorId);
                }
                if(!TextUtils.isEmpty(targetSchool))
                {
                    // For type 1, the GSEE target school and major go into the target fields. For
                    // type 2, the same preferences go into collegeName, major and majorId instead.
                    userRequest.setTargetCollegeName(targetSchool);
                }

            }
            else if(ExamType.CET4.getCode().equals(examType) || ExamType.CET6.getCode().equals(examType))
            {
                if(!TextUtils.isEmpty(school))
                {
                    userRequest.setCollegeName(school);
                }
            }
            else
            {
                // Any other exam type, including null, makes the whole request null; the type 2
                // branch below does the same.
                return null;
            }
        }

        else if("2".equals(userType))
        {

            if(ExamType.NECC.getCode().equals(examType))
            {

                if(!TextUtils.isEmpty(school))
                {
                    userRequest.setCollegeName(school);
                }

                userRequest.setProvince(province);

                if (!TextUtils.isEmpty(wenli))
                {
                    userRequest.setWenlikeType(wenli);
                }

                if(!TextUtils.isEmpty(goodAtSubject))
                {
                    userRequest.setGoodAtSubject(goodAtSubject);
                }

                if(!TextUtils.isEmpty(teachExperience))
                {
                    userRequest.setTeachExperience(teachExperience);
                }

            }
            else if(ExamType.GSEE.getCode().equals(examType))
            {

                if(!TextUtils.isEmpty(masterType))
                {
                    userRequest.setMasterType(masterType);
                }
                if(!TextUtils.isEmpty(targetMajor))
                {
                    userRequest.setMajor(targetMajor);
                    userRequest.setMajorId(targetMajorId);
                }
                if(!TextUtils.isEmpty(targetSchool))
                {
                    userRequest.setCollegeName(targetSchool);
                }
                if(!TextUtils.isEmpty(teachExperience))
                {
                    userRequest.setTeachExperience(teachExperience);
                }

            }
            else if(ExamType.CET4.getCode().equals(examType) || ExamType.CET6.getCode().equals(examType))
            {

                if(!TextUtils.isEmpty(school))
                {
                    userRequest.setCollegeName(school);
                }

                if(!TextUtils.isEmpty(goodAtSubject))
                {
                    userRequest.setGoodAtSubject(goodAtSubject);
                }

                if(!TextUtils.isEmpty(teachExperience))
                {
                    userRequest.setTeachExperience(teachExperience);
                }

            }
            else
            {
                return null;
            }

        }
        else if("3".equals(userType))
        {
            // Type 3 ignores the exam type entirely and never returns null.
            if(!TextUtils.isEmpty(school))
            {
                userRequest.setCollegeName(school);
            }
            if(!TextUtils.isEmpty(institution))
            {
                userRequest.setInstitution(institution);
            }
            if(!TextUtils.isEmpty(wenli))
            {
                userRequest.setWenlikeType(wenli);
            }
            if(!TextUtils.isEmpty(goodAtSubject))
            {
                userRequest.setGoodAtSubject(goodAtSubject);
            }
            if(!TextUtils.isEmpty(teachExperience))
            {
                userRequest.setTeachExperience(teachExperience);
            }
        }
        else
        {
            // A null, empty or unrecognised user type returns null.
            return null;
        }

        return userRequest;
    }


    /**
     * 通过服务器获取的 User Object 填充 本地的 User Preferences
     */
    public static void saveUserPreferences(User user)
    {
        // Uses the application instance as the context, so callers pass no Context.
        DefaultPreferences preferences = PreferencesProvider.getPreferences(Application.getInstance());

        // Only non-empty server values overwrite. A field the server returns empty keeps its
        // previous local value.
        if(!TextUtils.isEmpty(user.getUserType()))
        {
            preferences.userType(user.getUserType());
        }
        if(!TextUtils.isEmpty(user.getExamType()))
        {
            preferences.examType(user.getExamType());
        }
        if(!TextUtils.isEmpty(user.getCollegeName()))
        {
            // Server collegeName is stored under the school key and targetCollegeName under
            // targetSchool, the keys buildUserRequest reads.
            preferences.school(user.getCollegeName());
        }

        if(!TextUtils.isEmpty(user.getProvince()))
        {
            // The province string is stored as the int index returned by
            // DeviceInfo.getProvinceIndex, which buildUserRequest later sends as the province.
            int provinceIndex = DeviceInfo.getProvinceIndex(user.getProvince());
            preferences.province(provinceIndex);
        }

        if(!TextUtils.isEmpty(user.getWenli()))
        {
            // Stores code 1 when the server value equals the fixed text compared here, and code 2
            // for any other non-empty value.
            String wenli = "\u6587\u79d1".equals(user.getWenli()) ? "1" : "2";
            preferences.wenli(wenli);
        }
        if(!TextUtils.isEmpty(user.getGoodAtSubject()))
        {
            preferences.goodAtSubject(user.getGoodAtSubject());
        }
        if(!TextUtils.isEmpty(user.getInstitution()))
        {
            preferences.institution(user.getInstitution());
        }
        if(!TextUtils.isEmpty(user.getTeachExperience()))
        {
            preferences.teachExperience(user.getTeachExperience());
        }
        if(!TextUtils.isEmpty(user.getMasterType()))
        {
            preferences.masterType(user.getMasterType());
        }
        if(!TextUtils.isEmpty(user.getTargetMajor()))
        {
            preferences.targetMajor(user.getTargetMajor());
        }
        if(!TextUtils.isEmpty(user.getTargetCollegeName()))
        {
            preferences.targetSchool(user.getTargetCollegeName());
        }
    }

}
