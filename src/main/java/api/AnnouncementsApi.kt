package api

/** The announcement list's name for the announcements API. */
typealias AnnouncementsApi = AnnouncementApi
