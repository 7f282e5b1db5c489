/*
 * Wraps the server's sign-in, verification-code, profile and school/major lookup endpoints, and
 * turns each asynchronous reply into local state and events. Most public methods fire one request
 * through the private service interface. Their success callback continues only when the inherited
 * handleBaseResponse accepts the reply. Plain lookups forward the payload through
 * postSuccessWithData, keyed by the response URL. Login paths rewrite the returned User (avatar
 * prefix, exam type name, province name, wenli label), hand it to the application object and
 * persist it with ActiveAndroid. Profile edits patch the stored user, post a UserHolder on the bus
 * through the handler, and update the User table.
 */
package com.jalbevik.dashixiong.api;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.debug.log.LogUtil;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.ChildMajor;
import com.jalbevik.dashixiong.model.GoodAtSubject;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.model.School;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.SchoolRequest;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.utils.DeviceInfo;
import com.jalbevik.dashixiong.utils.UserRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

/**
 * Each public method is fire-and-forget: it returns at once, and results arrive later through
 * postSuccessWithData, the bus, a toast or the database, depending on the method. The failure
 * callbacks are all empty, so a transport error leads to no post from this class.
 */
public class LoginApi extends BaseApi {
    /**
     * Declares the Retrofit endpoints, each with a Callback as its last parameter, so calls are
     * asynchronous. JSON bodies are SchoolRequest or UserRequest, and the two GET endpoints take
     * free-form query maps. Every reply is wrapped in BaseResponseModel, typed to the payload the
     * caller expects.
     */
    private interface LoginService {

        @GET("/school/getGoodAtSubjectList")
        void getGoodAtSubjectList(@QueryMap Map<String, String> params, Callback<BaseResponseModel<GoodAtSubject>> callback);

        @POST("/school/secondCategoryPage")
        void secondCategoryPage(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<Major>>> callback);

        @POST("/school/majorPage")
        void majorPage(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<ChildMajor>>> callback);

        @POST("/school/getSchooleInfo")
        void getSchooleInfo(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        @POST("/user/login")
        void login(@Body UserRequest userRequest, Callback<BaseResponseModel<User>> callback);

        @POST("/user/guestLogin")
        void guestLogin(@Body UserRequest userRequest, Callback<BaseResponseModel<User>> callback);

        @POST("/user/validatePhoneMsg")
        void validateCode(@Body UserRequest userRequest, Callback<BaseResponseModel<User>> callback);

        @POST("/user/completeUserInfo")
        void completeUserInfo(@Body UserRequest userRequest, Callback<BaseResponseModel<User>> callback);

        @POST("/user/getPhoneMsg")
        void getValidateCode(@Body UserRequest userRequest, Callback<BaseResponseModel<Void>> callback);

        @POST("/school/getCollegeList")
        void getCollegeList(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        @POST("/school/getHighSchool")
        void getHighSchool(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        @GET("/client/clientActive")
        void sendStatus(@QueryMap Map<String, String> params, Callback<BaseResponseModel<Void>> callback);

        @POST("/school/getGraduateSchool")
        void getGraduateSchool(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        /**
         * Multipart form with the session id, nick name and avatar file as separate parts. This is
         * how an avatar image is uploaded alongside text fields.
         */
        @Multipart
        @POST("/user/userUpdateInfo")
        void userUpdateInfo(@Part("sessionId") TypedString sessionId,
                            @Part("nickName") TypedString nickName,
                            @Part("avatarFile") TypedFile file,
                            Callback<BaseResponseModel<User>> callback);

        @POST("/school/getMagorMasterSchool")
        void getMagorMasterSchool(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        @POST("/school/getAcademicMasterInfo")
        void getAcademicMasterInfo(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<Major>>> callback);

        @POST("/school/getMagorMasterInfo")
        void getMagorMasterInfo(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<Major>>> callback);

        @POST("/school/getMagorMasterSecond")
        void getMagorMasterSecond(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<Major>>> callback);

        @POST("/school/getSchoolByCode")
        void getSchoolByCode(@Body SchoolRequest schoolRequest, Callback<BaseResponseModel<List<School>>> callback);

        /**
         * Same three-part multipart shape as userUpdateInfo, but sent to a different path.
         * fixUserInfo and updateUserInfo share the same reply handling.
         */
        @Multipart
        @POST("/user/fixInfo")
        void fixInfo(@Part("sessionId") TypedString sessionId, @Part("nickName") TypedString nickName, @Part("avatarFile") TypedFile file, Callback<BaseResponseModel<User>> callback);
    }

    /**
     * Created once in the constructor and reused by every request method; holds no per-call state.
     */
    private LoginService loginService;

    public LoginApi() {
        // ApiFactory builds the Retrofit implementation of the interface, so the annotated paths
        // above resolve against the factory's configured server.
        loginService = ApiFactory.create(LoginService.class);
    }

    /**
     * Fetches the children of each parent major, one majorPage request per parent, all in flight
     * at once. Each reply attaches its children to its own parent and then posts the whole parents
     * list again. With three parents, listeners receive the same list three times, filled in a bit
     * more each time, in whatever order the replies arrive. An empty list sends no requests and
     * posts nothing.
     */
    private void loadChildMajors(List<Major> parents) {
        for (int index = 0; index < parents.size(); index++) {
            final Major parent = parents.get(index);
            SchoolRequest schoolRequest = new SchoolRequest();
            // The request carries only the parent's code; the captured final parent is what
            // receives the reply's children.
            schoolRequest.setCode(parents.get(index).getCode());
            loginService.majorPage(schoolRequest, new Callback<BaseResponseModel<List<ChildMajor>>>() {
                @Override
                public void success(BaseResponseModel<List<ChildMajor>> data, Response response) {
                    // Children are copied into a List<Object>, because setChildObjectList takes
                    // untyped objects.
                    if (handleBaseResponse(response.getUrl(), data)) {
                        List<ChildMajor> children = data.getData();
                        List<Object> objects = new ArrayList<>();
                        for (ChildMajor child : children) {
                            objects.add(child);
                        }
                        parent.setChildObjectList(objects);
                    }
                    // This post sits outside the handleBaseResponse check. A rejected reply still
                    // republishes the parents list, just without children for that parent.
                    postSuccessWithData(response.getUrl(), parents);
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }


    /**
     * Academic-type master majors: the reply's list is posted unchanged when the response is
     * accepted.
     */
    public void loadAcademicMajors(SchoolRequest schoolRequest) {
        loginService.getAcademicMasterInfo(schoolRequest, new Callback<BaseResponseModel<List<Major>>>() {
            @Override
            public void success(BaseResponseModel<List<Major>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    postSuccessWithData(response.getUrl(), data.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Password or phone login: it replaces the locally stored user with the server's user after
     * normalising its fields. The request is captured, because the phone number is copied from it,
     * not from the reply.
     */
    public void handleLogin(final UserRequest request) {
        loginService.login(request, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {

                    // Clears every User row before the save below. The table is then not left
                    // holding another account's record beside this one.
                    new Delete().from(User.class).execute();

                    final User currentUser = data.getData();
                    // The server returns a relative avatar path. Prefixing FILE_URL turns it into
                    // a loadable URL. An empty path is left empty instead of becoming the bare
                    // prefix.
                    if (!TextUtils.isEmpty(currentUser.getAvatar())) {

                        currentUser.setAvatar(ApiUrl.FILE_URL + currentUser.getAvatar());

                    }
                    // Exam type "0" is stored as an empty string, with no name set. Any other
                    // code, including null, is looked up through ExamType.getNameByCode.
                    if ("0".equals(currentUser.getExamType())) {
                        currentUser.setExamType("");
                    } else {
                        currentUser.setExamTypeName(ExamType.getNameByCode(currentUser.getExamType()));
                    }
                    // The province arrives as a 1-based numeric string. For example, "3" selects
                    // provinceNames[2]. A non-numeric value would make parseInt throw inside the
                    // callback.
                    if (!TextUtils.isEmpty(currentUser.getProvince())) {
                        currentUser.setProvince(DeviceInfo.provinceNames[Integer.parseInt(currentUser.getProvince()) - 1]);
                    }
                    // Only "1" and "2" are mapped to their labels. Any other non-empty value is
                    // kept as the raw code.
                    if (!TextUtils.isEmpty(currentUser.getWenli())) {
                        if ("1".equals(currentUser.getWenli())) {
                            currentUser.setWenli("文科");
                        } else if ("2".equals(currentUser.getWenli())) {
                            currentUser.setWenli("理科");
                        }
                    }
                    // Copies the phone from the request into the user object before it is shared
                    // and saved.
                    currentUser.setPhone(request.getPhone());
                    // The application object is updated before listeners are notified, so code
                    // reacting to the post can read the new user from it.
                    application.updateUser(currentUser);
                    postSuccessWithData(response.getUrl(), currentUser);
                    // The save comes after the Delete above, so it inserts a fresh row for this
                    // user.
                    currentUser.save();

                    // Mirrors the user into preferences as well as the database; both stores are
                    // written on each successful login.
                    UserRequestBuilder.saveUserPreferences(currentUser);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Subject list for the given query map. The server returns one comma-separated string, which
     * is split into Major objects that have only a name.
     */
    public void loadGoodAtSubjects(Map<String, String> request) {
        loginService.getGoodAtSubjectList(request, new Callback<BaseResponseModel<GoodAtSubject>>() {
            @Override
            public void success(BaseResponseModel<GoodAtSubject> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    GoodAtSubject goodAtSubject = data.getData();
                    // Splitting "math,physics" yields two Majors named "math" and "physics". An
                    // empty string yields one Major with an empty name, because String.split
                    // returns a single empty element.
                    String[] subjects = goodAtSubject.getSubjectList().split(",");
                    List<Major> result = new ArrayList<>();
                    for (String subjectName : subjects) {
                        Major major = new Major();
                        major.setName(subjectName);
                        result.add(major);
                    }
                    postSuccessWithData(response.getUrl(), result);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Uploads a new nick name and avatar to the fixInfo endpoint, then updates the in-memory
     * stored user, the bus and the User table. The file is captured so its local path can be used
     * for the bus event.
     */
    public void fixUserInfo(TypedString sessionId, TypedString nickName, final TypedFile file) {
        loginService.fixInfo(sessionId, nickName, file, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    final User updateUser = data.getData();
                    // Unlike the login paths, the prefix is added without an emptiness check, so
                    // an empty avatar becomes FILE_URL alone.
                    updateUser.setAvatar(ApiUrl.FILE_URL + updateUser.getAvatar());

                    // The stored user receives the full network URL, while the object sent on the
                    // bus below gets the local file path instead.
                    application.getStoredUser().setAvatar(updateUser.getAvatar());
                    application.getStoredUser().setNickName(updateUser.getNickName());

                    //更新内存中的user数据
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the handler's thread. It swaps in the uploaded file's
                            // local path, so listeners can show the image without downloading it.
                            updateUser.setAvatar(file.file().getPath());

                            bus.post(new UserHolder(updateUser));
                        }
                    });
                    // ActiveAndroid Update with no where clause, so avatar and nickName are set on
                    // every row of the User table.
                    new Update(User.class)
                            .set("avatar=?,nickName=?", updateUser.getAvatar(), updateUser.getNickName())
                            .execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Second lookup for master majors: the reply list is posted as is when accepted.
     */
    public void loadMagorMasterInfo(SchoolRequest request) {
        loginService.getMagorMasterInfo(request, new Callback<BaseResponseModel<List<Major>>>() {
            @Override
            public void success(BaseResponseModel<List<Major>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    postSuccessWithData(response.getUrl(), data.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Login by SMS verification code. It applies the same normalisation, delete-then-save and
     * preference write as handleLogin. It also posts a UserHolder on the bus, so bus subscribers
     * hear about the new user as well as URL listeners.
     */
    public void handleValidatedLogin(final UserRequest request) {
        loginService.validateCode(request, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {

                    // Clears all stored users so the save below leaves only this account's fresh
                    // record from this path.
                    new Delete().from(User.class).execute();

                    final User currentUser = data.getData();
                    if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                        currentUser.setAvatar(ApiUrl.FILE_URL + currentUser.getAvatar());
                    }
                    if ("0".equals(currentUser.getExamType())) {
                        currentUser.setExamType("");
                    } else {
                        currentUser.setExamTypeName(ExamType.getNameByCode(currentUser.getExamType()));
                    }
                    if (!TextUtils.isEmpty(currentUser.getProvince())) {
                        currentUser.setProvince(DeviceInfo.provinceNames[Integer.parseInt(currentUser.getProvince()) - 1]);
                    }
                    if (!TextUtils.isEmpty(currentUser.getWenli())) {
                        if ("1".equals(currentUser.getWenli())) {
                            currentUser.setWenli("文科");
                        } else if ("2".equals(currentUser.getWenli())) {
                            currentUser.setWenli("理科");
                        }
                    }
                    currentUser.setPhone(request.getPhone());
                    application.updateUser(currentUser);
                    postSuccessWithData(response.getUrl(), currentUser);
                    currentUser.save();
                    // Deferred through the handler, so the bus event is delivered on the handler's
                    // thread after the synchronous post and save above.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new UserHolder(currentUser));
                        }
                    });
                    // Preferences are written last, after both the database save and scheduling
                    // the bus event.
                    UserRequestBuilder.saveUserPreferences(currentUser);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reports client activity with the given query parameters. The reply is ignored completely,
     * including handleBaseResponse, so nothing is posted or shown.
     */
    public void sendClientStatus(Map<String, String> params) {
        loginService.sendStatus(params, new Callback<BaseResponseModel<Void>>() {
            @Override
            public void success(BaseResponseModel<Void> data, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Same flow as fixUserInfo but against the userUpdateInfo endpoint. The stored user gets the
     * network URL, and the bus event carries the local file path.
     */
    public void updateUserInfo(TypedString sessionId, TypedString nickName, final TypedFile file) {
        loginService.userUpdateInfo(sessionId, nickName, file, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    final User updateUser = data.getData();
                    // No emptiness check here either: the prefix is always added to whatever
                    // avatar string comes back.
                    updateUser.setAvatar(ApiUrl.FILE_URL + updateUser.getAvatar());
                    application.getStoredUser().setAvatar(updateUser.getAvatar());
                    application.getStoredUser().setNickName(updateUser.getNickName());
                    //更新内存中的user数据
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bus event carries the local file path; the stored user and the
                            // table get the URL set above.
                            updateUser.setAvatar(file.file().getPath());
                            bus.post(new UserHolder(updateUser));
                        }
                    });
                    //当用户更改用户信息之后，更新数据库中的记录
                    new Update(User.class)
                            .set("avatar=?,nickName=?", updateUser.getAvatar(), updateUser.getNickName())
                            .execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Secondary master-major list, forwarded unchanged when the response is accepted.
     */
    public void loadMagorMasterSecond(SchoolRequest schoolRequest) {
        loginService.getMagorMasterSecond(schoolRequest, new Callback<BaseResponseModel<List<Major>>>() {
            @Override
            public void success(BaseResponseModel<List<Major>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    postSuccessWithData(response.getUrl(), data.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Asks the server to send a verification code. The reply has no payload, so on acceptance only
     * its result message is shown.
     */
    public void requestValidateCode(UserRequest userRequest) {
        loginService.getValidateCode(userRequest, new Callback<BaseResponseModel<Void>>() {
            @Override
            public void success(BaseResponseModel<Void> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    // Qualified with LoginApi.this because the call is made from inside the
                    // anonymous callback.
                    LoginApi.this.showToast(data.getResultMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * First stage of a two-stage load. Parent categories come back here, and loadChildMajors then
     * fetches each parent's children. Nothing is posted from this callback directly; the posts
     * come from the child requests.
     */
    public void loadSecondCategories(SchoolRequest schoolRequest) {
        loginService.secondCategoryPage(schoolRequest, new Callback<BaseResponseModel<List<Major>>>() {
            @Override
            public void success(BaseResponseModel<List<Major>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    final List<Major> parents = data.getData();
                    // An accepted reply with an empty list triggers no child requests, so
                    // listeners receive nothing for this load.
                    loadChildMajors(parents);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Guest login: normalises only the avatar and exam type, then stores the user. It does not
     * delete earlier rows, does not touch province, wenli or phone, and posts no success event.
     */
    public void handleGuestLogin(UserRequest userRequest) {
        loginService.guestLogin(userRequest, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> userBaseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), userBaseResponseModel)) {
                    // Not final, because no inner class captures it, unlike the other login paths.
                    User currentUser = userBaseResponseModel.getData();
                    if (!TextUtils.isEmpty(currentUser.getAvatar())) {
                        currentUser.setAvatar(ApiUrl.FILE_URL + currentUser.getAvatar());
                    }
                    if ("0".equals(currentUser.getExamType())) {
                        currentUser.setExamType("");
                    } else {
                        currentUser.setExamTypeName(ExamType.getNameByCode(currentUser.getExamType()));
                    }
                    // The user is handed to the application before the save, as in the other login
                    // paths, but no listener is notified here.
                    application.updateUser(currentUser);
                    currentUser.save();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Looks up schools by code; the reply list is posted unchanged when accepted.
     */
    public void loadSchoolByCode(SchoolRequest schoolRequest) {
        loginService.getSchoolByCode(schoolRequest, new Callback<BaseResponseModel<List<School>>>() {
            @Override
            public void success(BaseResponseModel<List<School>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    postSuccessWithData(response.getUrl(), data.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Sends profile fields to the server. On acceptance it copies each non-empty field into the
     * inherited user object and builds one SQL SET clause from the same fields. Values are bound
     * through the placeholders rather than placed in the clause text. The request is captured
     * because most values come from it, not from the reply.
     */
    public void completeUserInfo(final UserRequest userRequest) {
        loginService.completeUserInfo(userRequest, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    StringBuilder builder = new StringBuilder();
                    // values are bound to the placeholders in the update clause
                    List<Object> args = new ArrayList<>();
                    // The avatar is the only value taken from the reply. toFullImageUrl converts
                    // it before it is stored.
                    if (!TextUtils.isEmpty(data.getData().getAvatar())) {
                        String avatar = toFullImageUrl(data.getData().getAvatar());
                        user.setAvatar(avatar);
                        builder.append("avatar" + " = ? ,");
                        args.add(avatar);
                    }
                    // Setting the exam type adds two columns: the code, and its name from
                    // ExamType.getNameByCode.
                    if (!TextUtils.isEmpty(userRequest.getStudyType())) {
                        user.setExamType(userRequest.getStudyType());
                        builder.append("examType" + " = ? ,");
                        args.add(userRequest.getStudyType());
                        String examTypeName = ExamType.getNameByCode(user.getExamType());
                        user.setExamTypeName(examTypeName);
                        builder.append("examTypeName" + " = ? ,");
                        args.add(examTypeName);
                    }
                    // The province here is a 1-based number on the request. For example, 5 stores
                    // provinceNames[4]. A null skips the column; 0 would index -1 and throw.
                    if (userRequest.getProvince() != null) {
                        String provinceName = DeviceInfo.provinceNames[userRequest.getProvince() - 1];
                        user.setProvince(provinceName);
                        builder.append("province" + " = ? ,");
                        args.add(provinceName);
                    }
                    if (!TextUtils.isEmpty(userRequest.getWenlikeType())) {
                        // Here "1" maps to 文科 and any other non-empty value maps to 理科. That
                        // differs from the login paths, which keep unknown codes raw.
                        String wenli = "1".equals(userRequest.getWenlikeType()) ? "文科" : "理科";
                        user.setWenli(wenli);
                        builder.append("wenli" + " = ? ,");
                        args.add(wenli);
                    }
                    if (!TextUtils.isEmpty(userRequest.getCollegeName())) {
                        user.setCollegeName(userRequest.getCollegeName());
                        builder.append("collegeName" + " = ? ,");
                        args.add(userRequest.getCollegeName());
                    }
                    if (!TextUtils.isEmpty(userRequest.getTargetCollegeName())) {
                        user.setTargetCollegeName(userRequest.getTargetCollegeName());
                        builder.append("targetCollegeName" + " = ? ,");
                        args.add(userRequest.getTargetCollegeName());
                    }
                    if (!TextUtils.isEmpty(userRequest.getTargetMajor())) {
                        user.setTargetMajor(userRequest.getTargetMajor());
                        builder.append("targetMajor" + " = ? ,");
                        args.add(userRequest.getTargetMajor());
                    }
                    if (!TextUtils.isEmpty(userRequest.getMajor())) {
                        user.setMajor(userRequest.getMajor());
                        builder.append("major" + " = ? ,");
                        args.add(userRequest.getMajor());
                    }
                    if (!TextUtils.isEmpty(userRequest.getGoodAtSubject())) {
                        user.setGoodAtSubject(userRequest.getGoodAtSubject());
                        builder.append("goodAtSubject" + " = ? ,");
                        args.add(userRequest.getGoodAtSubject());
                    }
                    if (!TextUtils.isEmpty(userRequest.getUserType())) {
                        user.setUserType(userRequest.getUserType());
                        builder.append("userType" + " = ? ,");
                        args.add(userRequest.getUserType());
                    }
                    if (!TextUtils.isEmpty(userRequest.getMasterType())) {
                        user.setMasterType(userRequest.getMasterType());
                        builder.append("masterType" + " = ? ,");
                        args.add(userRequest.getMasterType());
                    }
                    if (!TextUtils.isEmpty(userRequest.getInstitution())) {
                        user.setInstitution(userRequest.getInstitution());
                        // This fragment lacks the space before the comma. The clause stays valid,
                        // and its last character is still a comma.
                        builder.append("institution" + " = ?,");
                        args.add(userRequest.getInstitution());
                    }
                    if (!TextUtils.isEmpty(userRequest.getTeachExperience())) {
                        user.setTeachExperience(userRequest.getTeachExperience());
                        builder.append("teachExperience" + " = ? ,");
                        args.add(userRequest.getTeachExperience());
                    }
                    // An empty builder means no field was supplied. No update runs, the
                    // application user is not replaced, and postUserUpdate is not called.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        // Every fragment ends with a comma, so dropping the last character removes
                        // the trailing one. For example, "collegeName = ? ,major = ? ," becomes
                        // "collegeName = ? ,major = ? " with args [college, major].
                        String sql = builder.toString().substring(0, builder.toString().length() - 1);
                        LogUtil.print("update user db" + sql);
                        // The args list was filled in the same order as the fragments, so each
                        // value binds to its placeholder. With no where clause, every User row
                        // receives these values.
                        new Update(User.class).set(sql, args.toArray()).execute();
                        // The table is written first, then the in-memory user is replaced, and
                        // only then are listeners notified.
                        application.updateUser(user);
                        postUserUpdate();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Schools for master-type majors, posted unchanged when the response is accepted.
     */
    public void loadMagorMasterSchools(SchoolRequest schoolRequest) {
        loginService.getMagorMasterSchool(schoolRequest, new Callback<BaseResponseModel<List<School>>>() {
            @Override
            public void success(BaseResponseModel<List<School>> data, Response response) {
                if (handleBaseResponse(response.getUrl(), data)) {
                    postSuccessWithData(response.getUrl(), data.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Graduate school list, forwarded as is when accepted.
     */
    public void loadGraduateSchools(SchoolRequest schoolRequest) {
        loginService.getGraduateSchool(schoolRequest, new Callback<BaseResponseModel<List<School>>>() {
            @Override
            public void success(BaseResponseModel<List<School>> listBaseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), listBaseResponseModel)) {
                    List<School> schoolList = listBaseResponseModel.getData();
                    postSuccessWithData(response.getUrl(), schoolList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * High school list, forwarded as is when accepted.
     */
    public void loadHighSchools(SchoolRequest schoolRequest) {
        loginService.getHighSchool(schoolRequest, new Callback<BaseResponseModel<List<School>>>() {
            @Override
            public void success(BaseResponseModel<List<School>> listBaseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), listBaseResponseModel)) {
                    List<School> schoolList = listBaseResponseModel.getData();
                    postSuccessWithData(response.getUrl(), schoolList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * College list, forwarded as is when accepted.
     */
    public void loadCollegeList(SchoolRequest schoolRequest) {
        loginService.getCollegeList(schoolRequest, new Callback<BaseResponseModel<List<School>>>() {
            @Override
            public void success(BaseResponseModel<List<School>> listBaseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), listBaseResponseModel)) {
                    List<School> schoolList = listBaseResponseModel.getData();
                    postSuccessWithData(response.getUrl(), schoolList);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
