package unnamed

/**
 * Opens the welcome wizard from the settings screen, with the settings onboarding pages (page
 * filter 3, the wizard's default: every page).
 */
class ShowWelcomeWizardHandler : CustomRequest.MenuAction() {
    override fun handle(parentFragment: ResultForwardingFragment) {
        parentFragment.startActivity(
            IntentCreator.createWelcomeWizardIntent(parentFragment.requireContext(), 3, true)
        )
    }
}
