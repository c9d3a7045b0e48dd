/*
 * Immutable value describing one onboarding slide. It holds an image resource, title and
 * description, a last-slide flag, three bullet texts and two account prompts. equals and hashCode
 * cover the same nine fields, so equal slides always hash equally.
 */
package app.vpn.ui;

import kotlin.jvm.internal.Intrinsics;

public final class IntroSlide {
    public final int imageResId;
    public final String title;
    public final String description;
    /**
     * Part of equality, so two slides with identical texts but different flags are unequal.
     */
    public final boolean isLastSlide;
    public final String bullet1Text;
    public final String bullet2Text;
    public final String bullet3Text;
    public final String firstTimeText;
    public final String alreadyHaveAccountText;

    public IntroSlide(int imageResId, String title, String description, boolean isLastSlide, String bullet1Text, String bullet2Text, String bullet3Text, String firstTimeText, String alreadyHaveAccountText) {
        this.imageResId = imageResId;
        this.title = title;
        this.description = description;
        this.isLastSlide = isLastSlide;
        this.bullet1Text = bullet1Text;
        this.bullet2Text = bullet2Text;
        this.bullet3Text = bullet3Text;
        this.firstTimeText = firstTimeText;
        this.alreadyHaveAccountText = alreadyHaveAccountText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntroSlide)) {
            return false;
        }
        IntroSlide introSlide = (IntroSlide) obj;
        // Each field is compared through Intrinsics.areEqual, which is null-safe, so equals
        // tolerates null strings.
        return this.imageResId == introSlide.imageResId && Intrinsics.areEqual(this.title, introSlide.title) && Intrinsics.areEqual(this.description, introSlide.description) && this.isLastSlide == introSlide.isLastSlide && Intrinsics.areEqual(this.bullet1Text, introSlide.bullet1Text) && Intrinsics.areEqual(this.bullet2Text, introSlide.bullet2Text) && Intrinsics.areEqual(this.bullet3Text, introSlide.bullet3Text) && Intrinsics.areEqual(this.firstTimeText, introSlide.firstTimeText) && Intrinsics.areEqual(this.alreadyHaveAccountText, introSlide.alreadyHaveAccountText);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31: h = id, then h = h*31 + title,
        // and so on through alreadyHaveAccountText. Int overflow wraps silently. Unlike equals,
        // this dereferences every string field, so all of them must be non-null. Boolean.hashCode
        // gives 1231 or 1237, so flipping isLastSlide changes the hash.
        return this.alreadyHaveAccountText.hashCode() + (this.firstTimeText.hashCode() + (this.bullet3Text.hashCode() + (this.bullet2Text.hashCode() + (this.bullet1Text.hashCode() + (Boolean.hashCode(this.isLastSlide) + (this.description.hashCode() + (this.title.hashCode() + Integer.hashCode(this.imageResId) * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Output looks like IntroSlide(imageResId=…, title=…, …), with the fields in declaration
        // order.
        StringBuilder sb = new StringBuilder("IntroSlide(imageResId=");
        sb.append(this.imageResId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", isLastSlide=");
        sb.append(this.isLastSlide);
        sb.append(", bullet1Text=");
        sb.append(this.bullet1Text);
        sb.append(", bullet2Text=");
        sb.append(this.bullet2Text);
        sb.append(", bullet3Text=");
        sb.append(this.bullet3Text);
        sb.append(", firstTimeText=");
        sb.append(this.firstTimeText);
        sb.append(", alreadyHaveAccountText=");
        sb.append(this.alreadyHaveAccountText);
        sb.append(')');
        return sb.toString();
    }
}
