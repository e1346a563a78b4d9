package com.talsazo.hrd.data.remote

// Bodies and replies that only Services names, in methods no screen calls yet: no member of them is read.
class Achievement
class ActionCodeQrCode
class BaseDashboard
class Certificate
class Challenge
class ChangePasswordRequest
class FormListResponse
class FormSection
class Gamification
class Help
class Leaderboard
class LoginResponse
class OAuth2
class PasswordFirst
class Progress
class SignUpRequest
class Terms
class VenueRequest
