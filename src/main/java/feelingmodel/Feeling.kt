package feelingmodel

/** A feeling the person sent, as the home's feeling button shows the latest one. */
typealias Feeling = h8.FeelingSubmission
