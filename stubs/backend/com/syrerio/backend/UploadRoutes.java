// Stand-in for the app's backend (its web API is not available): the multipart picture uploads
// (Retrofit on ApiUtils.getSmileV1BaseUrl()) and the GET that serves stored files back.
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Uploads answer plain {"response":{"msg":"success","message":...,"profile_pic":URL}} (the callers
 * read the raw text); the file is kept in the store and served at that URL.
 */
public final class UploadRoutes implements Routes {

    @Override
    public void register(Backend api) {
        api.raw("POST", "api/v1/group/add_profile_pic", this::profilePic);
        api.raw("POST", "api/v1/journal/add_picture", this::journalPic);
        api.raw("POST", "api/v1/photo_timeline/add_image", this::timelineImage);
        api.raw("GET", "images/", this::file);
        api.raw("GET", "files/", this::file);
    }

    /** group/add_profile_pic: parts profile_pic (file), user_id. */
    private Reply profilePic(Call c) {
        Store.User u = c.requireUser();
        String url = save(c, u, "profile_pic", "images/user_profile/");
        if (url == null) return missingFile();
        u.profile.addProperty("profile_pic", url);
        return uploaded(url, "Your profile picture has been updated.");
    }

    /** journal/add_picture: parts journal_pic (file), user_id, journal_id. */
    private Reply journalPic(Call c) {
        Store.User u = c.requireUser();
        String url = save(c, u, "journal_pic", "images/user_journal/");
        if (url == null) return missingFile();
        String journalId = c.str("journal_id");
        JsonArray pics = c.store.records(u.id, "journal_pictures");
        pics.add(Json.obj("journal_id", journalId, "url", url));
        return uploaded(url, "The picture has been added to your journal.");
    }

    /** photo_timeline/add_image: parts profile_pic (file), user_id, index, month; one picture per index. */
    private Reply timelineImage(Call c) {
        Store.User u = c.requireUser();
        String url = save(c, u, "profile_pic", "images/user_timeline/");
        if (url == null) return missingFile();
        JsonArray photos = c.store.records(u.id, "photo_timeline");
        String index = c.str("index");
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (Json.str(photos.get(i).getAsJsonObject(), "index").equals(index)) photos.remove(i);
        }
        photos.add(Json.obj("index", index, "month", c.str("month"), "url", url));
        return uploaded(url, "The picture has been added to your timeline.");
    }

    /** A stored file (uploads, or files other routes put into the store). */
    private Reply file(Call c) {
        Store.StoredFile f = c.store.file(c.path);
        if (f == null) return Reply.status(404, "no file: " + c.path);
        return Reply.bytes(f.contentType, f.data);
    }

    /** Keeps the file part under folder; returns its full URL, or null without a file part. */
    private static String save(Call c, Store.User u, String partName, String folder) {
        Multipart.Part part = c.part(partName);
        if (part == null || part.fileName == null) return null;
        String name = part.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : ".jpg";
        String type = part.contentType.contains("*") ? guessType(ext) : part.contentType;
        String path = folder + u.id + "_" + c.store.nextId("upload") + ext;
        c.store.putFile(path, type, part.data);
        return c.baseUrl + path;
    }

    private static String guessType(String ext) {
        switch (ext) {
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            default:
                return "image/jpeg";
        }
    }

    private static Reply uploaded(String url, String message) {
        JsonObject r = Json.obj("msg", "success", "message", message, "profile_pic", url);
        return Reply.json(Json.obj("response", r));
    }

    private static Reply missingFile() {
        return Reply.json(Json.obj("response", Json.obj("msg", "failed", "message", "No picture was sent.")));
    }
}
