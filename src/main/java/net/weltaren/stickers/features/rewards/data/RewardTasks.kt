/*
 * Names the three reward requests: fetching programs, fetching rules and claiming rewards.
 */
package net.weltaren.stickers.features.rewards.data

enum class RewardTasks {
    TASK_FETCH_PROGRAMS,
    TASK_FETCH_RULES,
    TASK_CLAIM_REWARDS
}
