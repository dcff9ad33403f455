/*
 * Holds one group as parsed by Gson, plus helpers that build its display text. The label methods
 * re-apply the language stored in FirebasePreferences through LocaleHelper on the application
 * before reading string resources. isSeleceted has no JSON key and can be changed after parsing.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.getDate
import net.weltaren.stickers.utilities.network.FirebasePreferences

data class Group(
	@SerializedName("created_at")
	val createdAt: String,
	@SerializedName("created_by")
	val createdBy: Int,
	@SerializedName("id")
	val id: Int,
	@SerializedName("image")
	val image: String,
	@SerializedName("name")
	val name: String,
	@SerializedName("requests")
	val requests: List<Request>,
	@SerializedName("users")
	val users: List<User>,
	var isSeleceted: Boolean = false
):Serializable{
	fun usersCount():String{
		return users.size.toString()
	}
	/**
	 * Uses the plural string only when there are two or more users; zero or one user gets the
	 * single form. Either !! throws if no resources come back.
	 */
	fun memberString():String{
		val activity = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
		val resources = activity?.resources
		return  if (users.size>1) resources?.getString(R.string.members)!! else resources?.getString(R.string.single_members_col)!!
	}
	fun usersCountWithName():String{
		var names = ""
		users.forEach {
			// Each nickname is put in front of the earlier ones, so users A, B, C give "C,B,A".
			names=  if (names.isEmpty()){
				it.nickName
			}else{
				"${it.nickName},$names"
			}
		}
		// Long name lists are cut to 18 characters
		if (names.length>20){
			// A 21-character list becomes 18 characters plus "..", so 20 in all; lists of 19 or 20
			// characters stay whole.
			names = names.substring(0,18)
			names+=".."
		}
		val activity = LocaleHelper.setLocale(StickersApplication.mApplication, FirebasePreferences.language)
		val resources = activity?.resources
		return if (users.size>1) users.size.toString()+resources?.getString(R.string.member)+" " + "(${names})" else users.size.toString()+resources?.getString(R.string.single_member)+" (${names})"
	}
	fun getDateString():String{
		// Prints createdAt, as parsed by getDate, as day/month/year.
		val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
		return df.format(createdAt.getDate())
	}


}
