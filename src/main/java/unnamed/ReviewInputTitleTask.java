package unnamed;

import app.review.dialog.ReviewInputDialog;

public final class ReviewInputTitleTask implements Runnable {
    public final ReviewInputDialog dialogHolder;

    public ReviewInputTitleTask(ReviewInputDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        ReviewInputDialog dialogHolder = this.dialogHolder;
        // The title text must be set before the view is installed as the dialog's custom title.
        dialogHolder.titleView.setText("\u5165\u529b\u5185\u5bb9\u3092\u898b\u76f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
        dialogHolder.dialog.setCustomTitle(dialogHolder.titleView);
    }
}
