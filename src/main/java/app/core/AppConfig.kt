package app.core

/** The app's fixed settings for premium. */
object AppConfig {
    // The Play subscription (and Adapty product) that premium is bought as.
    const val subscriptionId = "premium_subscription"

    // Where ProfileFragment's support e-mail goes.
    const val supportEmail = "support@example.com"
}
