/*
 * Carries one criteria result (points, optional multiplier, achievement and challenge) and turns
 * it into an Android Parcel and back. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and flag scheme, and the CREATOR companion is what Android calls to
 * rebuild instances.
 */
package com.talsazo.hrd.data.model.response.success.criteria

import android.os.Parcel
import android.os.Parcelable

data class CriteriaResult (
	val total_point : Long?,
	val point : Long,
	val multiplier : Int?,
	val achievement : Achievment?,
	val achievement_id : Int,
	val challenge : Challenges?,
	val challenge_id : Int?

) : Parcelable {
	// Each nullable field is preceded by a presence flag: 0 for null, 1 for a value
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else parcel.readLong(),
		parcel.readLong(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else Achievment.CREATOR.createFromParcel(parcel),
		parcel.readInt(),
		if (parcel.readInt() == 0) null else Challenges.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else parcel.readInt()
	) {
	}

	/**
	 * Field order must match the Parcel constructor exactly; for example, a null total_point
	 * writes only 0, so the constructor reads point next.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (total_point == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeLong(total_point)
		}
		parcel.writeLong(point)
		if (multiplier == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(multiplier)
		}
		if (achievement == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The nested object is written inline, so Achievment.CREATOR must read back exactly
			// what this writes.
			achievement.writeToParcel(parcel, flags)
		}
		parcel.writeInt(achievement_id)
		if (challenge == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			challenge.writeToParcel(parcel, flags)
		}
		if (challenge_id == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(challenge_id)
		}
	}

	/**
	 * Zero means no special contents such as file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<CriteriaResult> {
		override fun createFromParcel(parcel: Parcel): CriteriaResult {
			return CriteriaResult(parcel)
		}

		/**
		 * Slots stay null until Android fills them.
		 */
		override fun newArray(size: Int): Array<CriteriaResult?> {
			return arrayOfNulls(size)
		}
	}
}
